#!/bin/sh
# Stand-in device, shared part of stubs/bin/su and stubs/bin/sh: finds the device folder
# ($ROOT_STANDIN_DEVICE, default <project>/target/device), makes it from stubs/device/image on
# first use, and runs /bin/sh with the given arguments in the sandbox of enter.sh. When su calls
# it (ROOT_STANDIN_SU=1), the commands given (-c or on stdin) are also written to <device>.su.log.
STUBS=$(cd "$(dirname "$0")/.." && pwd)
PROJECT=$(dirname "$STUBS")
DEVICE=${ROOT_STANDIN_DEVICE:-$PROJECT/target/device}
: "${ROOT_STANDIN_APP_DIRS=$PROJECT/target}"
export ROOT_STANDIN_APP_DIRS
if [ ! -d "$DEVICE/system" ]; then
	mkdir -p "$(dirname "$DEVICE")"
	tmp=$(mktemp -d "$DEVICE.new.XXXXXX")
	cp -a "$STUBS/device/image/." "$tmp/"
	# Android names app uids 10000.. app_0, app_1, ...: the device's users and groups get them here.
	for f in passwd group; do
		seq 0 9999 | awk -v f=$f '{ id = $1 + 10000; print "app_" $1 ":x:" id (f == "group" ? ":" : ":" id "::/data:/system/bin/sh") }' >> "$tmp/system/etc/$f"
	done
	# A device folder the app's Java side made first (its sdcard, EXTERNAL_STORAGE) gets the
	# image added around what it holds.
	mv -T "$tmp" "$DEVICE" 2>/dev/null || { cp -a -n "$tmp/." "$DEVICE/"; rm -rf "$tmp"; }
fi
mkdir -p "$DEVICE.root"
tee=
if [ "$ROOT_STANDIN_SU" = 1 ]; then
	if [ "$1" = -c ]; then
		printf '%s\n' "$2" >> "$DEVICE.su.log"
	else
		tee=1
	fi
fi
set -- unshare --mount --pid --net --ipc --uts --fork --kill-child \
	/bin/sh "$STUBS/device/enter.sh" "$STUBS" "$DEVICE" "$@"
if [ -n "$tee" ]; then
	# tee copies stdin into the log through a fifo and holds no end of stdout or stderr, so the
	# caller sees them close when the shell ends.
	fifo=$DEVICE.root/su.$$.fifo
	mkfifo "$fifo"
	exec 3<&0
	{ rm -f "$fifo"; exec tee -a "$DEVICE.su.log"; } <&3 3<&- > "$fifo" 2> /dev/null &
	exec "$@" < "$fifo" 3<&-
fi
exec "$@"
