#!/bin/sh
# Stand-in device, shared part of stubs/bin/su and stubs/bin/sh: finds the device folder
# ($ROOT_STANDIN_DEVICE, default <project>/target/device), makes it from stubs/device/image on
# first use, and runs /bin/sh with the given arguments in the sandbox of enter.sh.
STUBS=$(cd "$(dirname "$0")/.." && pwd)
PROJECT=$(dirname "$STUBS")
DEVICE=${ROOT_STANDIN_DEVICE:-$PROJECT/target/device}
: "${ROOT_STANDIN_APP_DIRS=$PROJECT/target}"
export ROOT_STANDIN_APP_DIRS
if [ ! -d "$DEVICE/system" ]; then
	mkdir -p "$(dirname "$DEVICE")"
	tmp=$(mktemp -d "$DEVICE.new.XXXXXX")
	cp -a "$STUBS/device/image/." "$tmp/"
	# A device folder the app's Java side made first (its sdcard, EXTERNAL_STORAGE) gets the
	# image added around what it holds.
	mv -T "$tmp" "$DEVICE" 2>/dev/null || { cp -a -n "$tmp/." "$DEVICE/"; rm -rf "$tmp"; }
fi
mkdir -p "$DEVICE.root"
exec unshare --mount --pid --net --ipc --uts --fork --kill-child \
	/bin/sh "$STUBS/device/enter.sh" "$STUBS" "$DEVICE" "$@"
