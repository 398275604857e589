/*
 * Observer for event-report responses that adds nothing to DefaultObserver's handling.
 */
package app.meet.api

import app.net.observer.DefaultObserver

class EventTypeCallback : DefaultObserver<String>() {

}
