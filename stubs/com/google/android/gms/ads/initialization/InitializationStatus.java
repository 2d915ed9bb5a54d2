// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the status
// handed to OnInitializationCompleteListener, with no members since none are called.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
