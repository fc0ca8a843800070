{
 "animations": [
  {
   "name": "Fire",
   "desc": "Two frames of fire",
   "ani_url": "https://bootanims.example/goodies/bootanimations/fire.zip",
   "icon_url": "https://bootanims.example/goodies/bootanimations/fire.png",
   "num_parts": 1,
   "width": 4,
   "height": 4,
   "framerate": 10,
   "num_images": 2,
   "size": "483 B",
   "creator": "Stand-in"
  },
  {
   "name": "Water",
   "desc": "Listed only, not served",
   "ani_url": "https://bootanims.example/goodies/bootanimations/water.zip",
   "icon_url": "https://bootanims.example/goodies/bootanimations/water.png",
   "size": "1 KB"
  }
 ]
}
