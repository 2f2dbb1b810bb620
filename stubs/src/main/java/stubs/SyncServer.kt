// Stand-in for the game's sync server, on this machine: a request with a non-empty token gets
// {"link": ...} under the server's own address; one without is refused.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class SyncServer(port: Int) {
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&")
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
            if (query["token"].isNullOrEmpty()) {
                exchange.sendResponseHeaders(403, -1)
            } else {
                val body = """{"link":"http://localhost:$port/game?"}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
