{
 "logo_path": "/dev/block/mmcblk0p19",
 "logos": [
  {"title": "Ember", "url": "https://logos.example/boot-logo-changer/logos/ember.png", "icon": "https://logos.example/boot-logo-changer/logos/ember.png", "author": "Stand-in", "filename": "ember.png"},
  {"title": "Aurora", "url": "https://logos.example/boot-logo-changer/logos/aurora.png", "icon": "https://logos.example/boot-logo-changer/logos/aurora.png", "author": "Stand-in", "filename": "aurora.png"}
 ]
}
