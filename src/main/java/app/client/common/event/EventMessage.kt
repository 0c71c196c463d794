package app.client.common.event

/**
 * An app-wide signal on the EventBus; code says what happened (9: a partner was invited).
 */
class EventMessage(val code: Int)
