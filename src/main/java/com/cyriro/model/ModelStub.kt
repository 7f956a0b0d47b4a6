/*
 * An empty class with no properties, constructor arguments or methods.
 */
package com.cyriro.model

class ModelStub
