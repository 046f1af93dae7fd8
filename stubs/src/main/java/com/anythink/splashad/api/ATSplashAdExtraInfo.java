// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): dismiss info (parameter type only).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {}
