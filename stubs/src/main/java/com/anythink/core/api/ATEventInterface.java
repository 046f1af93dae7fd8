// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): download listener type (only null is passed).
package com.anythink.core.api;

public interface ATEventInterface {}
