package unnamed

typealias PriceInfo = com.mbridge.msdk.mbbid.out.BidResponsed
