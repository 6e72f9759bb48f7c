# Installs what a new machine lacks (Debian's aapt and framework-res.apk) and picks a JDK 21+.
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
. "$(dirname "${BASH_SOURCE[0]}")/java-home.sh"
