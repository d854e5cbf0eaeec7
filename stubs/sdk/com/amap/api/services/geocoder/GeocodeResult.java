/** Stand-in for the AMap search SDK's GeocodeResult: the answer to an address-to-point search, which the tree never makes (stubs/sdk, not the vendor's code). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
