#!/bin/bash
# Unpacks the aar dependencies (classes into target/classes, test-only ones into
# target/test-classes) and runs aapt over src/main/res and the aars' res: it writes
# R (target/generated-sources/r) and the resource apk Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
RES=()
PKGS=()
for aar in $T/aars/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$T/aar/$name
	if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
		rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
	fi
	case "$name" in
		monitor-*|espresso-*|core-1*|runner-*|junit-1*) out=$T/test-classes; test=1 ;;
		*) out=$T/classes; test= ;;
	esac
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
	done
	if [ -z "$test" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		RES+=(-S "$dir/res")
		PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk \
	-S src/main/res "${RES[@]}" "${ASSETS[@]}" ${EXTRA:+--extra-packages $EXTRA} \
	-J $T/generated-sources/r -F $T/followup.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/followup.ap_
android_custom_package=com.fenrivan.followup
P
