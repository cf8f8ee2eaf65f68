package push

import io.seldezo.companion.model.fcm.MessagingService

/**
 * What the service component built for MessagingService (ServiceComponentManager) offers: it sets
 * the service's clock, action service and push registrar.
 */
interface ServiceEntryPoint {
    fun inject(service: MessagingService)
}
