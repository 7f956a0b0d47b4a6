package com.cyriro.event

/** Posted (sticky) once a user's data is in place after a login. */
class UserLoggedInEvent
