#!/usr/bin/env bash
# Copies the Kotlin files of src/main/java that are in the build (not on the pom's <excludes> list) to
# target/kotlin-src, the only Kotlin source root; kotlinc reads the Java sources as Java source roots.
# usage: kotlin-sources.sh <maven target dir>
set -euo pipefail
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$TARGET/kotlin-src"
rm -rf "$OUT"; mkdir -p "$OUT"
sed -n 's|^ *<exclude>\(.*\.kt\)</exclude>$|\1|p' "$BASE/pom.xml" | sort > "$TARGET/kotlin-excluded.txt"
(cd "$BASE/src/main/java" && find . -name '*.kt' | sed 's|^\./||' | sort) | comm -23 - "$TARGET/kotlin-excluded.txt" |
  while IFS= read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$BASE/src/main/java/$f" "$OUT/$f"; done
