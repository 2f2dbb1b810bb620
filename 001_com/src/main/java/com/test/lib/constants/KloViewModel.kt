/*
 * Gathers a user config, a string from AdjustProvider and an install referrer from callback-based
 * providers, then joins them into one link published through LiveData. start wires the chain: the
 * config drives Adjust setup, that result is zipped with the referrer, and a complete set starts a
 * sync whose callback builds the final link. Each provider callback is bridged into Rx with a
 * BehaviorSubject, which replays its latest value to the subscriber that attaches later.
 */
package com.test.lib.constants

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.util.Log
import com.talvazo.make.lib.advert.AdjustProvider
import com.talvazo.make.lib.config.UserConfig
import com.talvazo.make.lib.config.UserConfigProvider
import com.talvazo.make.lib.facebook.FaceBookProvider
import com.talvazo.make.lib.logger.log
import com.talvazo.make.lib.logger.logE
import com.talvazo.make.lib.referrer.ReferrerProvider
import com.talvazo.make.lib.sync.SyncProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

class KloViewModel : ViewModel() {

    private val linkListener = MutableLiveData<String>()
    private var adjustProvider: AdjustProvider? = null
    /**
     * Returns the LiveData at once; a value arrives only later, from the sync callback, so callers
     * must observe it. Each call creates new providers and a new subscription.
     */
    @SuppressLint("CheckResult")
    fun start(context: Context): MutableLiveData<String> {
        FaceBookProvider(context)
        getUserConfig(context)
                .flatMap {
                    // Emits only after the Adjust callback fires; every config emission creates a
                    // new AdjustProvider that replaces the stored one.
                    initAdjust(context, it)
                }
                .zipWith(getReferrer(context),
                        BiFunction<Pair<UserConfig, String>, String, Initializator>
                        { pair, referrer -> Initializator(pair.first, pair.second, referrer) })
                .onErrorResumeNext(Observable.just(Initializator()))
                .filter { it.isValid() }
                .subscribe({
                    // Reached only with all three values present; upstream errors become an empty
                    // Initializator that the filter drops, so a failure yields no link.
                    startSync(context, it)
                }, {
                    logE(it)
                })

        return linkListener
    }

    private fun startSync(context: Context, initializator: Initializator) {
        // These !! calls rely on the isValid filter applied before subscribe.
        val referrerDataString = initializator.referrer!!
        val adjustIdString = initializator.adjustId!!
        SyncProvider(context,
                referrerDataString,
                adjustIdString,
                initializator.userConfig!!,
                {
                    // For link L, referrer R and id 7 the result is
                    // LR&&affdata[click_id]=7&clickid=7; the parts are joined without encoding.
                    val resultLink = "${it.link}$referrerDataString&&affdata[click_id]=$adjustIdString&clickid=$adjustIdString"
                    log(resultLink)
                    // postValue rather than setValue, so the callback may run off the main thread.
                    linkListener.postValue(resultLink)
                }, {

        })
    }

    private fun getUserConfig(context: Context): Observable<UserConfig> {
        // The subject never completes and emits only if the provider calls onInit.
        val subject = BehaviorSubject.create<UserConfig>()
        UserConfigProvider(context,
                false,
                object : UserConfigProvider.OnInitializeListener {
                    override fun onInit(config: UserConfig) {
                        Log.d("ASTERIX", config.toString())
                        subject.onNext(config)
                    }
                }).getFile()

        return subject
    }

    private fun initAdjust(context: Context, userConfig: UserConfig): Observable<Pair<UserConfig, String>> {
        val subject = BehaviorSubject.create<Pair<UserConfig, String>>()
        // Kept so onPause and onResume can reach it; null until a config has arrived.
        adjustProvider =
                AdjustProvider(context,
                        userConfig.ajust) {
                    Log.d("ASTERIX", "AdjustProvider - $it")
                    subject.onNext(userConfig to it)
                }
        return subject
    }

    private fun getReferrer(context: Context): Observable<String> {
        val subject = BehaviorSubject.create<String>()
        ReferrerProvider(context, object : ReferrerProvider.OnInitReferrerListener {
            override fun onInit(referrer: String) {
                log("REFERER - $referrer")
                subject.onNext(referrer)
            }
        })
        return subject
    }

    fun onPause() {
        adjustProvider?.onPause()
    }

    fun onResume() {
        adjustProvider?.onResume()
    }

    private data class Initializator(
            val userConfig: UserConfig? = null,
            val adjustId: String? = null,
            val referrer: String? = null) {

        fun isValid(): Boolean {
            return userConfig != null && referrer != null && adjustId != null
        }
    }
}
