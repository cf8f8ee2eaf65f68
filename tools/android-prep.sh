#!/bin/bash
# Android build step for Maven (run in generate-sources, after dependency:copy-dependencies):
#  1. unpack each AAR (target/aar-files/*.aar, test-only ones in target/aar-test-files/) to target/aar/<name>/
#  2. put the AAR classes (classes.jar, libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  3. aapt: R.java (app) + small R per AAR package extending it, and target/resources.ap_
#  4. write com/android/tools/test_config.properties so Robolectric finds the .ap_ (binary resources)
# Usage: android-prep.sh <basedir> <framework-res.apk> <app package>
set -euo pipefail
base=$1; fw=$2; pkg=$3
cd "$base"
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools
unpack() { # $1 aar file, $2 classes dest
  local f=$1 d=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
    done
    rm -rf "$2/META-INF/MANIFEST.MF" "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2/META-INF/versions" "$2/module-info.class"
    touch "$d/.done"
  fi
}
main_aars=()
for f in $T/aar-files/*.aar; do [ -e "$f" ] || continue; unpack "$f" $T/classes; main_aars+=("$(basename "$f")"); done
for f in $T/aar-test-files/*.aar; do
  [ -e "$f" ] || continue
  [[ " ${main_aars[*]} " == *" $(basename "$f") "* ]] && continue
  unpack "$f" $T/test-classes
done

# aapt: app res first (wins), then every main AAR's res as overlay
out=$T/generated-sources/r
rm -rf "$out"; mkdir -p "$out"
args=(-S src/main/res); resdirs=(); pkgs=()
for a in "${main_aars[@]}"; do
  d=$T/aar/${a%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); resdirs+=("$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
# make AAR values readable by aapt v1 (macros, <id>, duplicate styleable attrs)
[ ${#resdirs[@]} -gt 0 ] && java "$(dirname "$0")/AarResFix.java" "${resdirs[@]}"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" -I "$fw" -J "$out" -F $T/resources.ap_

# One full R (the app's, with every library resource in it); each AAR package gets a small R whose
# nested classes extend the app's, so library bytecode (getstatic androidx/core/R$attr.x) resolves
# the field in the superclass. (aapt --extra-packages would write a full copy per package: ~3.7M lines.)
appR=$out/${pkg//.//}/R.java
sed -i 's/^    public static final class \([a-z]*\) {/    public static class \1 {/' "$appR"
kinds=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  f=$out/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"; echo "    private R() {}"
    for k in $kinds; do echo "    public static final class $k extends $pkg.R.$k {}"; done
    echo "}"; } > "$f"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
P
