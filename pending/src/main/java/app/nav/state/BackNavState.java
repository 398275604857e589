/*
 * Navigation state with code 1 that does nothing on entry or exit. goNext and goBack ask the
 * engine for its next or previous state and switch to it.
 */
package app.nav.state;

import rtc.signaling.impl.RtcEngineImpl;

public class BackNavState extends NavState {
    public BackNavState (RtcEngineImpl engine) {
        super(engine);
        this.state = 1;
    }

    @Override
    public void onEnter () {

    }

    @Override
    public void onExit () {

    }

    @Override
    public void goNext () {
        engine.switchTo (engine.nextState ());

    }

    @Override
    public void goBack () {
        engine.switchTo (engine.prevState ());
    }


}
