package com.galtenor.kxqp.sdk;

/**
 * The update service's manager, which ServiceMessageHandler is bound to. Nothing uses it yet.
 */
final class ServiceManager {
}
