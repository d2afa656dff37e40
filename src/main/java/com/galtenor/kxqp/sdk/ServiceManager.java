package com.galtenor.kxqp.sdk;

/**
 * The update service's manager, which ServiceMessageHandler is bound to. No job reaches it yet.
 */
final class ServiceManager {
}
