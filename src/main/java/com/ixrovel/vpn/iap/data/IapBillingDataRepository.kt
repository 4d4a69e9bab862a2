package com.ixrovel.vpn.iap.data

/**
 * Declares no members, so it carries no state or behavior.
 */
class IapBillingDataRepository
