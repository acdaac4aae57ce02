#!/usr/bin/env bash
# The Android part of the Maven build, run by exec-maven-plugin at generate-sources:
#  1. unpacks each AAR (classes and libs/*.jar into target/aar-classes, resources rewritten for aapt v1);
#  2. lays out in target/src-in the sources that are in the build: everything under src/main/java
#     and stubs/sdk, less what build/sources-out.txt names;
#  3. runs Debian's aapt: com.daltarel.R (target/generated-sources/r), R.txt and the resource apk
#     target/resources.ap_ that Robolectric loads;
#  4. writes each library's R class from its own R.txt with the ids of the merged table, compiled
#     into target/aar-classes.
# Arguments: the AAR paths (colon-separated), the framework-res.apk to link against.
set -euo pipefail
aars=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
mkdir -p "$t/aar" "$t/aar-classes"

# 1. AARs, in the pom's order (consumers first: the first -S wins in aapt)
resdirs=()
IFS=: read -ra list <<< "$aars"
for a in "${list[@]}"; do
  [ -n "$a" ] || continue
  n=$(basename "$a" .aar)
  d=$t/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/aar-classes"
    for j in "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$t/aar-classes"
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  case $n in support-compat-*) continue ;; esac   # its classes only
  if [ -d "$d/res" ]; then resdirs+=(-S "$d/res"); fi
done

# 2. the sources in the build
rm -rf "$t/src-in"; mkdir -p "$t/src-in"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$base/build/sources-out.txt" > "$t/sources-out"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) |
  awk 'FILENAME == ARGV[1] { p[++n] = $0; next }
       { for (i = 1; i <= n; i++) if ($0 == p[i] || index($0, p[i] "/") == 1) next; print }' \
      "$t/sources-out" - > "$t/sources-in"
(cd "$base/src/main/java" && xargs -r -a "$t/sources-in" cp -l --parents -t "$t/src-in")
if [ -d "$base/stubs/sdk" ]; then
  (cd "$base/stubs/sdk" && find . -type f \( -name '*.kt' -o -name '*.java' \) | xargs -r cp -l --parents -t "$t/src-in")
fi

# 3. aapt: R, R.txt and the resource apk
gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$t/r"
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --output-text-symbols "$t/r" -J "$gen" -F "$t/resources.ap_"

# 4. the libraries' R classes, redone when the merged table changes
sum=$(md5sum < "$t/r/R.txt")
if [ "$(cat "$t/lib-r.sum" 2>/dev/null)" != "$sum" ]; then
  src=$t/lib-r-src; rm -rf "$src"; mkdir -p "$src"
  declare -A seen=()
  for d in "$t"/aar/*/; do
    [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
    case $(basename "$d") in support-compat-*) continue ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -z "${seen[$pkg]:-}" ] || continue
    seen[$pkg]=1
    out=$src/${pkg//.//}; mkdir -p "$out"
    sort -k2,2 -s "$d/R.txt" | awk -v pkg="$pkg" '
      NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); have[k] = v; next }
      FNR == 1 { print "package " pkg ";\npublic final class R {" }
      { k = $2 " " $3; if (!(k in have)) next
        if ($2 != type) { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
        print "    public static " $1 " " $3 " = " have[k] ";" }
      END { if (type != "") print "  }"; print "}" }' "$t/r/R.txt" - > "$out/R.java"
  done
  find "$src" -name R.java > "$t/lib-r.list"
  javac -nowarn -source 8 -target 8 -d "$t/aar-classes" @"$t/lib-r.list" 2>&1 | grep -v '^warning\|^Note\|^1 warning' || true
  echo "$sum" > "$t/lib-r.sum"
fi
