/*
 * Marks an upgrade purchase; this event carries no data.
 */
package com.cyriro.model

class UpgradePurchasedEvent
