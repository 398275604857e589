/*
 * Navigation state with code 3 in which only goBack moves, switching the engine to its previous
 * state; goNext, onEnter and onExit do nothing.
 */
package app.nav.state;

import rtc.signaling.impl.RtcEngineImpl;

public class WebNavState extends NavState {
    public WebNavState (RtcEngineImpl engine) {
        super(engine);
        this.state = 3;
    }

    @Override
    public void onEnter () {
    }

    @Override
    public void onExit () {

    }

    @Override
    public void goNext () {
    }

    @Override
    public void goBack () {
        engine.switchTo (engine.prevState ());
    }

}
