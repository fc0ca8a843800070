{
  "scripts": [
    {"name": "Kernel Version", "url": "https://scripts.example/misc/scripts/kernel_version.sh", "promoted": true},
    {"name": "List System", "url": "https://scripts.example/misc/scripts/list_system.sh", "promoted": false},
    {"name": "Show Mounts", "url": "https://scripts.example/misc/scripts/show_mounts.sh", "promoted": false}
  ]
}
