// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): mixed native ad info (parameter type only).
package com.anythink.core.api;

public class ATNativeAdInfo {}
