/*
 * Marks premium becoming active; this event carries no data.
 */
package com.cyriro.model

class PremiumActivatedEvent
