/*
 * One exercise: the expression text and its list of answer options.
 */
package com.test.schet.variables

class ModelTask(val taskText: String, val listVariant: List<String>)
