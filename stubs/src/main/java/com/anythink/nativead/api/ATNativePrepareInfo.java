// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): prepare info (only null is passed).
package com.anythink.nativead.api;

public class ATNativePrepareInfo {}
