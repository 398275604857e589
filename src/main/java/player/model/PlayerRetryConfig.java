/*
 * Subclasses the SDK auto-retry configuration and adds nothing to it.
 */
package player.model;

import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;

public class PlayerRetryConfig extends NEAutoRetryConfig {

}
