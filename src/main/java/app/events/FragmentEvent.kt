/*
 * Wraps a single Fragment reference, keeping it reachable while held.
 */
package app.events

import androidx.fragment.app.Fragment

class FragmentEvent(val fragment: Fragment)
