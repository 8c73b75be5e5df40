/* Stand-in for libmegjb, the billing SDK's native library: it only has to load. */
