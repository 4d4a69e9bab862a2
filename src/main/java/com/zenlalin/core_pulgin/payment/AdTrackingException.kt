/*
 * Plain Exception subclass that carries only a message string and no cause.
 */
package com.zenlalin.core_pulgin.payment

class AdTrackingException(s: String) : Exception(s)
