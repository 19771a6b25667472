// Stand-in for the Sigmob ad SDK's com.sigmob.sdk.base.models.BaseAdUnit (not served): the ad model,
// passed through the receiver to its listener untouched.
package com.sigmob.sdk.base.models;

public class BaseAdUnit {
}
