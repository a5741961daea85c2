#!/bin/bash
# Run by the build (generate-sources): unpacks the support library AARs that Maven copied to
# target/aars, puts their classes into target/classes, and links the app's resources with theirs:
# aapt writes R.java (final ids) and the resource APK that Robolectric reads.
set -e
out=target
res=(-S src/main/res)
packages=
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$out"/aars/*.aar; do
	dir="$out/aar/$(basename "$aar" .aar)"
	mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
	done
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
	--extra-packages "${packages%:}" -F "$out/resources.ap_"
