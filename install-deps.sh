#!/bin/sh
# Debian packages the Maven build calls: aapt (+ the Android 10 framework-res.apk for aapt -I) and unzip (explodes AARs).
set -e
apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res unzip
