/*
 * Plain holder of a nullable url and a required mode string.
 */
package app.events

class GameLaunchParams(val url: String?, val mode: String)
