// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): load/show error (passed through only).
package com.anythink.core.api;

public class AdError {
}
