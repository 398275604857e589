/*
 * Navigation state with code 2. Entering and leaving have no effect, while goNext and goBack pass
 * the engine's next or previous state to its switchTo.
 */
package app.nav.state;

import rtc.signaling.impl.RtcEngineImpl;

public class MainNavState extends NavState {

    public MainNavState (RtcEngineImpl engine) {
        super(engine);
        this.state = 2;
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
