// Stand-in for the patient API server (me.ondoc.patient.data.PatientEndpoints, ClinicEndpoints): an
// in-process HTTP server on loopback that keeps the JSON it is sent, by path, and answers from it.
package server

import com.google.gson.*
import com.sun.net.httpserver.*
import java.net.*

/**
 * POST /a/b adds a record (a non-JSON body, e.g. a file, becomes one of the query parameters, size, type and a `url`
 * that answers its bytes) to collection a/b; an activation (a certificate, a promo code, a program) is refused, nothing
 * is paid; GET /a/b answers the document at a/b, else the records whose fields equal the parameters
 * (`query`: a text field contains it; `offset`, `limit` page; `sort` is not applied); /a/b/{id} reads, replaces, merges into or deletes
 * one (404 when unknown); PUT/PATCH/DELETE /a/b store, merge or forget the document (and the collection).
 * Each request is read whole and answered (400 when it cannot be taken), so none spills into the next.
 */
class StandInApiServer {
    private val collections = HashMap<String, LinkedHashMap<Long, JsonObject>>()
    private val documents = HashMap<String, JsonElement>()
    private val files = HashMap<String, ByteArray>()
    private var nextId = 1L

    /** Starts on a free loopback port and returns the base URL to point the app at. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> exchange.use { respond(it) } }
        http.start()
        return "http://${http.address.hostString}:${http.address.port}/"
    }

    fun clear() = synchronized(this) {
        collections.clear()
        documents.clear()
        files.clear()
    }

    private fun respond(exchange: HttpExchange) {
        val bytes = exchange.requestBody.readBytes()
        val (code, out) = runCatching { synchronized(this) { files[exchange.requestURI.path] ?: handle(exchange, bytes)?.toByteArray() } }
            .fold({ if (it == null) 404 to "{}".toByteArray() else 200 to it }, { 400 to JsonObject().apply { addProperty("error", "$it") }.toString().toByteArray() })
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, out.size.toLong())
        exchange.responseBody.write(out)
    }

    private fun handle(exchange: HttpExchange, bytes: ByteArray): String? {
        val segments = exchange.requestURI.path.trim('/').split('/')
        val id = segments.last().toLongOrNull()
        val path = segments.joinToString("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        require(exchange.requestMethod != "POST" || !path.endsWith("activations") && path != "doctors-online/certificates") { "Not paid" }
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body: JsonElement = when {
            bytes.isEmpty() -> JsonObject()
            type.contains("json") -> JsonParser.parseString(String(bytes))
            else -> JsonObject().apply {
                query.forEach { (k, v) -> addProperty(k, v) }
                addProperty("size", bytes.size)
                addProperty("mimeType", type)
                addProperty("url", "http://${exchange.requestHeaders.getFirst("Host")}" + "/$path/$nextId/content".also { files[it] = bytes })
            }
        }
        val records = collections.getOrPut(if (id != null) segments.dropLast(1).joinToString("/") else path) { LinkedHashMap() }
        return when (exchange.requestMethod) {
            "POST" -> if (id != null) records[id]?.merge(body) else body.asJsonObject.deepCopy().also {
                it.addProperty("id", nextId)
                records[nextId++] = it
            }
            "GET" -> if (id != null) records[id] else documents[path] ?: JsonArray().apply { list(records.values, query).forEach(::add) }
            "PUT" -> if (id != null) records[id]?.let { body.asJsonObject.deepCopy().also { it.addProperty("id", id); records[id] = it } }
                else body.also { documents[path] = it }
            "PATCH" -> if (id != null) records[id]?.merge(body)
                else (documents[path] as? JsonObject ?: JsonObject().also { documents[path] = it }).merge(body)
            "DELETE" -> if (id != null) records.remove(id) else JsonObject().also {
                documents.remove(path)
                collections.remove(path)
            }
            else -> null
        }?.toString()
    }

    private fun list(records: Collection<JsonObject>, query: Map<String, String>) = records.filter { record ->
        query.all { (key, value) ->
            when (key) {
                "offset", "limit", "sort" -> true
                "query" -> texts(record).any { it.contains(value, ignoreCase = true) }
                else -> record.get(key)?.let { it.isJsonPrimitive && it.asString in value.split(',') } == true
            }
        }
    }.drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE)

    private fun texts(element: JsonElement): List<String> = when (element) {
        is JsonPrimitive -> listOfNotNull(element.asString.takeIf { element.isString })
        is JsonObject -> element.entrySet().flatMap { texts(it.value) }
        is JsonArray -> element.flatMap { texts(it) }
        else -> emptyList()
    }

    private fun JsonObject.merge(body: JsonElement) = apply { body.asJsonObject.entrySet().forEach { (k, v) -> if (k != "id") add(k, v) } }
}
