package com.cyriro.event

/** Posted (sticky) when the user's display name or avatar changed. */
class UserProfileChangedEvent
