1-1:0,a,i,r,sum,f^1-2:0,name^1-19:bits,40,2
