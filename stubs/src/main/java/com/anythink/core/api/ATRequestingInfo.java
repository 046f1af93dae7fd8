// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): multiple-loaded info (parameter type only).
package com.anythink.core.api;

public class ATRequestingInfo {}
