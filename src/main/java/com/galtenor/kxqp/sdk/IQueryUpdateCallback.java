package com.galtenor.kxqp.sdk;

/**
 * Hears the answer of an update query, through UpdateQueryReceiver. No job reaches it yet.
 */
interface IQueryUpdateCallback {
}
