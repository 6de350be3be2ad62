#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (see pom.xml), after writing target/classpath.txt:
# 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes, where javac and surefire see them;
# 2. runs Debian's aapt over src/main/res and every AAR's res/: it writes R.java for the app and for each
#    library package, and packs the resource apk that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target; a=$t/aars
# the AARs are unpacked again only when the class path changed
fresh=true; cmp -s "$t/classpath.txt" "$a/classpath.txt" 2>/dev/null || fresh=false
$fresh || rm -rf "$a"
rm -rf "$t/r-new"
mkdir -p "$a" "$t/classes" "$t/r-new" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for aar in $(tr ':' '\n' < "$t/classpath.txt" | grep '\.aar$'); do
  d=$a/$(basename "$aar" .aar)
  if ! $fresh; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
    done
    # this aapt knows <item type="id"> only, not the <id> tag that newer libraries write
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "com.jalsario.crosspromo:${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$t/r-new" -F "$t/resources.ap_" \
  2>&1 | { grep -v 'nothing matches overlay file' || true; }
# R.java files are replaced only when they changed, so that an unchanged build stays up to date
(cd "$t/r-new" && find . -name R.java) | while read -r f; do
  cmp -s "$t/r-new/$f" "$t/generated-sources/r/$f" || { mkdir -p "$(dirname "$t/generated-sources/r/$f")"; cp "$t/r-new/$f" "$t/generated-sources/r/$f"; }
done
cp "$t/classpath.txt" "$a/classpath.txt"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.jalsario.premium.coloring.book
PROPS
