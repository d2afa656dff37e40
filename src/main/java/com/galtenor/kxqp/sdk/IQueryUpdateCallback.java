package com.galtenor.kxqp.sdk;

/**
 * Hears the answer of an update query, through UpdateQueryReceiver. Nothing uses it yet.
 */
interface IQueryUpdateCallback {
}
