/*
 * Navigation state with code 0 that moves on by itself: entering switches the engine to its home
 * state and leaving switches it to its idle state, while goNext and goBack are ignored.
 */
package app.nav.state;

import rtc.signaling.impl.RtcEngineImpl;

public class ResetNavState extends NavState {
    public ResetNavState (RtcEngineImpl engine) {
        super(engine);
        this.state = 0;
    }

    @Override
    public void onEnter () {
        engine.switchTo (engine.homeState ());
    }

    @Override
    public void onExit () {
        engine.switchTo (engine.idleState ());

    }

    @Override
    public void goNext () {

    }

    @Override
    public void goBack () {

    }

}
