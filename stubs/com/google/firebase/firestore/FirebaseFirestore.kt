// Stand-in for Cloud Firestore (com.google.firebase.firestore), which no registry here serves:
// documents live in memory for the life of the process; writes and reads complete at once.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    internal val docs = HashMap<String, Map<String, Any?>>() // "collection/id" -> fields

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Invalid document path" }
        return DocumentReference(db, "$path/$documentPath")
    }

    /** A new document with a random 20-character id. */
    fun document() = document(String(CharArray(20) { ID_CHARS.random() }))
}

private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    val id get() = path.substringAfterLast('/')

    fun set(data: Map<String, Any?>) = set(data, SetOptions.OVERWRITE)

    /** With [SetOptions.merge], nested maps merge into the stored ones; else the document is replaced. */
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> {
        synchronized(db) { db.docs[path] = merge(if (options.merge) db.docs[path] else null, data) }
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, synchronized(db) { db.docs[path] }))
}

/** Copies [new] over [old] (deeply, so later changes to the caller's maps don't reach the store). */
@Suppress("UNCHECKED_CAST")
private fun merge(old: Map<String, Any?>?, new: Map<*, *>): Map<String, Any?> {
    val out = LinkedHashMap(old ?: emptyMap())
    for ((k, v) in new) out[k as String] = resolve(out[k], v)
    return out
}

private fun resolve(old: Any?, v: Any?): Any? = when (v) {
    is FieldValue -> v.applyTo(old)
    is Map<*, *> -> merge(old as? Map<String, Any?>, v)
    is Collection<*> -> v.map { resolve(null, it) }
    else -> v
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        internal val OVERWRITE = SetOptions(false)

        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

abstract class FieldValue private constructor() {
    internal abstract fun applyTo(old: Any?): Any?

    companion object {
        /** Appends each element not already in the stored array (a missing or non-array field counts as empty). */
        @JvmStatic
        fun arrayUnion(vararg elements: Any): FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?) = (old as? List<*> ?: emptyList<Any?>()).toMutableList().also { list ->
                elements.map { resolve(null, it) }.forEach { if (it !in list) list += it }
            }
        }
    }
}

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?) {
    fun exists() = data != null

    /** A field by name or dotted path ("a.b"); null when absent. */
    fun get(field: String): Any? = field.split('.').fold(data as Any?) { m, k -> (m as? Map<*, *>)?.get(k) }

    fun getString(field: String) = get(field) as String?
}
