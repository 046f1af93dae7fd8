package com.dorremex.sukao;

/**
 * Don't use this class.
 */
@SuppressWarnings("unused")
public class DataBindingTriggerClass {}
