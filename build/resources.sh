#!/usr/bin/env bash
# Packages src/main/res and the manifest with Debian's aapt into target/app.ap_, the resource file
# that Robolectric loads, then checks that each id aapt gave stands in the committed R.java with the
# same value (res/values/public.xml pins them). The committed R.java is the one compiled.
set -euo pipefail
framework=$1
target=$2
mkdir -p "$target/aapt"
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I "$framework" \
	-F "$target/app.ap_" -J "$target/aapt"
ids() {
	awk '/static final class/ { type = $5 }
		/static final int [A-Za-z0-9_]+=0x/ { sub(/;$/, "", $5); print type "." $5 }' "$1" | sort
}
made=$(find "$target/aapt" -name R.java)
[ -f "$made" ]
wrong=$(comm -23 <(ids "$made") <(ids src/main/java/com/velmevia/yicichaye/R.java))
if [ -n "$wrong" ]; then
	echo "Resource ids that differ from R.java (pin them in res/values/public.xml):" >&2
	echo "$wrong" >&2
	exit 1
fi
