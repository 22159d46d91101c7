// Stand-in for the patient API server (me.ondoc.patient.data.PatientEndpoints, ClinicEndpoints): an
// in-process HTTP server on loopback that keeps the JSON it is sent, by path, and answers from it.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * A generic JSON document store keyed by path (no canned answers):
 * - POST /a/b creates a record in collection a/b with a new id and answers it (a non-JSON body, e.g. a file,
 *   becomes a record of the query parameters, its size and its content type);
 * - GET /a/b answers the document stored at a/b, else the collection's records: a parameter keeps the records
 *   whose field of that name equals it (or one of its comma-separated values), `query` keeps those with a text
 *   field containing it, `sort` orders by the named fields (`-field` descending), `offset`/`limit` page;
 * - GET/PUT/PATCH/DELETE /a/b/{id} read, replace, merge into or delete one record; an unknown id answers 404;
 * - PUT/PATCH /a/b store or merge the document at a/b; DELETE /a/b forgets the document and the collection
 *   (e.g. DELETE /sessions is the logout: sign-in is not rebuilt, POST /sessions keeps what it is sent).
 */
class StandInApiServer {
    private val collections = HashMap<String, LinkedHashMap<Long, JsonObject>>()
    private val documents = HashMap<String, JsonElement>()
    private var nextId = 1L
    private var server: HttpServer? = null

    /** Starts on a free loopback port and returns the base URL to point the app at. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> exchange.use { synchronized(this) { handle(it) } } }
        http.start()
        server = http
        return "http://${http.address.hostString}:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.trim('/').split('/')
        val id = segments.last().toLongOrNull()
        val path = segments.joinToString("/")
        val collection = if (id != null) segments.dropLast(1).joinToString("/") else path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=').decoded() to it.substringAfter('=', "").decoded() }
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body: JsonElement = when {
            bytes.isEmpty() -> JsonObject()
            type.contains("json") -> JsonParser.parseString(String(bytes))
            else -> JsonObject().apply {
                query.forEach { (k, v) -> addProperty(k, v) }
                addProperty("size", bytes.size)
                addProperty("mimeType", type)
            }
        }
        val records = collections.getOrPut(collection) { LinkedHashMap() }
        val answer: JsonElement? = when (exchange.requestMethod) {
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
        }
        val (code, text) = if (answer != null) 200 to answer.toString() else 404 to """{"error":"not found: $path"}"""
        val out = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, out.size.toLong())
        exchange.responseBody.write(out)
    }

    private fun list(records: Collection<JsonObject>, query: Map<String, String>): List<JsonObject> {
        var rows = records.filter { record ->
            query.all { (key, value) ->
                when (key) {
                    "offset", "limit", "sort" -> true
                    "query" -> texts(record).any { it.contains(value, ignoreCase = true) }
                    else -> record.get(key)?.let { field -> field.isJsonPrimitive && field.asString in value.split(',') } == true
                }
            }
        }
        query["sort"]?.split(',')?.reversed()?.forEach { key ->
            val field = key.removePrefix("-")
            val sorted = rows.sortedWith { a, b -> compareValues(a.sortKey(field), b.sortKey(field)) }
            rows = if (key.startsWith("-")) sorted.reversed() else sorted
        }
        return rows.drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE)
    }

    private fun JsonObject.sortKey(field: String): Comparable<*>? = get(field)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
        ?.let { if (it.isNumber) it.asDouble else it.asString }

    private fun texts(element: JsonElement): List<String> = when {
        element is JsonPrimitive -> if (element.isString) listOf(element.asString) else emptyList()
        element is JsonObject -> element.entrySet().flatMap { texts(it.value) }
        element is JsonArray -> element.flatMap { texts(it) }
        else -> emptyList()
    }

    private fun JsonObject.merge(body: JsonElement) = apply { body.asJsonObject.entrySet().forEach { (k, v) -> if (k != "id") add(k, v) } }

    private fun String.decoded() = URLDecoder.decode(this, "UTF-8")
}
