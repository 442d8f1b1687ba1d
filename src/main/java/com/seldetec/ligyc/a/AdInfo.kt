package com.seldetec.ligyc.a

// The facebook form imports the ad from this package; it is the one in com.seldetec.ligyc.ads.
typealias AdInfo = com.seldetec.ligyc.ads.AdInfo
