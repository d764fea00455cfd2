#!/usr/bin/env bash
# Called by Maven (generate-sources) with the target folder. The AARs that Maven copied into
# target/aars are unpacked; they give their classes to the class paths (the tests' own AARs to target/test-aar-classes)
# and their resources to Debian's aapt, which generates R for the app and for each library package
# and packs the resources, manifest and assets into target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res=() pkgs=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  case $(basename "$aar") in
    monitor-*|espresso-*) out=$target/test-aar-classes ;;
    *) out=$target/classes
       pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
       [ -d "$aar/res" ] && res+=(-S "$aar/res") ;;
  esac
  stamp=$out/.$(basename "$aar")
  if [ -f "$aar/classes.jar" ] && [ ! -f "$stamp" ]; then unzip -qo "$aar/classes.jar" -d "$out"; touch "$stamp"; fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  "${assets[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
